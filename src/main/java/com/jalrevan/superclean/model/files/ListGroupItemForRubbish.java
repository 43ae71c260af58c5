package com.jalrevan.superclean.model.files;

/** Group row of a file list (the type of BaseFileCleanerActivity.bindFileGroups' map values). */
public class ListGroupItemForRubbish {
}
