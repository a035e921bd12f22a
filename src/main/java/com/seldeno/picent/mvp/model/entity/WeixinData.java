package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

public class WeixinData implements Serializable {
}
