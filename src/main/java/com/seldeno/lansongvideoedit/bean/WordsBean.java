package com.seldeno.lansongvideoedit.bean;

/**
 * WordsBean of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class WordsBean {
}
