package com.seldeno.picent.mvp.model.entity.request;

import java.io.Serializable;

public class CutoutRequest implements Serializable {
}
