/*
 * Part of a small replacement for LiteOrm (com.litesuits.orm, not on Maven Central), written on
 * android.database.sqlite with only what the app uses. Kind of a @Mapping relation.
 */
package com.litesuits.orm.db.enums;

/**
 * Only OneToMany; LiteOrm also defines OneToOne, ManyToOne and ManyToMany.
 */
public enum Relation {
    /** 一个对象对应多条子记录（集合字段，元素类带 @Table） */
    OneToMany
}
