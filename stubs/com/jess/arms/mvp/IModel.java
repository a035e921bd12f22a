// Stand-in for MVPArms (me.jessyan:arms, not served): the model side of the MVP contracts.
package com.jess.arms.mvp;

public interface IModel {

    void onDestroy();
}
