package com.hw.photomovie.filter;

/**
 * Stand-in for CameoFilter of PhotoMovie (com.hw.photomovie, not served): only the members the app calls; a plain stand-in that lets the code run.
 */
public class CameoFilter {
}
