package com.seldeno.picent.core.contract;

import com.seldeno.picent.contract.UpdateContract2;

/**
 * 旧首页（MainActivity2）的 contract：与 UpdateContract2 相同（活动信息与版本更新）
 */
public interface MainContract extends UpdateContract2 {
}
