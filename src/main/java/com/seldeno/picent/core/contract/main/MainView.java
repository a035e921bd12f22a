package com.seldeno.picent.core.contract.main;

import com.seldeno.picent.contract.UpdateContract2;

/**
 * 旧首页（MainActivity2）的 View：即 UpdateContract2.UpdateView
 */
public interface MainView extends UpdateContract2.UpdateView {
}
