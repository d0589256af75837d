/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyrotec.app.plugin.common.manager;

class MainChannelManager$1 {}
