package com.seldeno.lansongvideoedit.bean;

/**
 * WordsBean of the video editor module. Its members are written from their callers in
 * com.seldeno.lansongvideoedit; properties with a getter and a setter are kept, but the other
 * method bodies are still placeholders (they do nothing and return defaults).
 */
public class WordsBean {
}
