// Stand-in for MVPArms (me.jessyan:arms, not served): the fragment scope annotation used by the Dagger components.
package com.jess.arms.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

@Scope
@Documented
@Retention(RUNTIME)
public @interface FragmentScope {
}
