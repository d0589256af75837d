package com.cyrotec.app.plugin.common.listener;

/**
 * Told when a praise was added.
 */
public interface onAddPraiseSuccessLinstener {
}
