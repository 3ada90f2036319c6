package com.pelmedor.fileeditorcomponentinterface.dto;

/**
 * The file the file editor is asked to open, and hands back when it is saved or closed.
 */
public class FileOpenDto {
}
