/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package pelvivo.videopephotolaganewalaapp.util;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
