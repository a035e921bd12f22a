package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

public class FirstLinkTimeAndChannelEntity implements Serializable {
}
