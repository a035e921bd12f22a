package com.seldeno.lansongvideoedit.manager;

/**
 * LayerAttribute of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class LayerAttribute {
}
