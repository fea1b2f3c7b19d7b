package com.zalrezo.audio.decoder;

/**
 * Empty class with no fields or methods.
 */
public class Placeholder {
}
