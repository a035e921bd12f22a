package com.seldeno.lansongvideoedit.bean;

/**
 * An entry of AddPicAndMusicBean's word list; nothing in the module reads or fills its members
 * yet, so it has none.
 */
public class WordsBean {
}
