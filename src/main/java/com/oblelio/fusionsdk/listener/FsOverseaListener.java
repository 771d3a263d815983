package com.oblelio.fusionsdk.listener;

/**
 * Listener for oversea channels; stored only, no channel here calls it.
 */
public interface FsOverseaListener {
}
