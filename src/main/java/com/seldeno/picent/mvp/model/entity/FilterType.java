package com.seldeno.picent.mvp.model.entity;

public enum FilterType {
}
