package com.seldeno.picent.mvp.model.entity;

public interface IHeader {
}
