/*
 * Supplies the engine on demand; CleanPicCacheModuleConfig.getEngine forwards every call here.
 */
package com.eldatix.clean.feature.piccache;

import java.io.Serializable;

public interface ICleanPicCacheNewEngineCallback extends Serializable {
    CleanPicCacheEngine getEngine();
}
