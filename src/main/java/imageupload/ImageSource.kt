/*
 * Marks an image URI as either uploadable as is or needing conversion first.
 */
package imageupload

sealed class ImageSource(val uri: String)

class SupportedImageSource(uri: String) : ImageSource(uri)

class UnsupportedImageSource(uri: String) : ImageSource(uri)
