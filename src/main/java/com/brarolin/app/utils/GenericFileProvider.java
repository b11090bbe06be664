/*
 * Adds nothing to FileProvider and serves files with the base class behavior under its own class
 * name.
 */
package com.brarolin.app.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
