package com.seldeno.picent.mvp.model.entity.aliyun;

import java.io.Serializable;

public class MergeResultEntity implements Serializable {
}
