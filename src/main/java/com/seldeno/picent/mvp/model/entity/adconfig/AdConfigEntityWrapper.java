package com.seldeno.picent.mvp.model.entity.adconfig;

import java.io.Serializable;

public class AdConfigEntityWrapper implements Serializable {
}
