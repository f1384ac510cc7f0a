/*
 * Adds a row name to a MemberListEntity. The name goes to IndexEntity's constructor for indexing
 * and sorting, and the wrapped member keeps the rest of the data.
 */
package com.weldano.sunmobile.model.app.group;

import com.weldano.sunmobile.utils.widget.indexablelistview.IndexEntity;

import java.io.Serializable;

/**
 * A group member as a row of the indexed member list, indexed and sorted by the member's name.
 * Serializable, because the member lists are handed to the delete-member screen.
 */
public class ContactMemberEntity extends IndexEntity implements Serializable {

    private MemberListEntity memberListEntity; //成员

    /**
     * The name is passed separately, so it need not match the wrapped member's userName.
     */
    public ContactMemberEntity(String name, MemberListEntity memberListEntity) {
        super(name);
        this.memberListEntity = memberListEntity;
    }

    public MemberListEntity getMemberListEntity() {
        return memberListEntity;
    }
}
