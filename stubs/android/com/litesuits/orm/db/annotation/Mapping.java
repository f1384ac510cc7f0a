/*
 * Part of a small replacement for LiteOrm (com.litesuits.orm, not on Maven Central), written on
 * android.database.sqlite with only what the app uses. @Mapping: a collection field whose
 * elements are entities of another table, saved, queried and deleted with the owner (cascade).
 * A collection of @Table elements is treated the same way without it.
 */
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.Relation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Mapping {
    Relation value();
}
