package com.valdera.jz.bean;

/**
 * A free slot of the grid that the next added app fills.
 */
public class EmptyAppData extends AppData {
}
