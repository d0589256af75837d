/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.cyrotec.app.plugin.common.media.video.upload;

class YMTVideoUploader$1 {
}
