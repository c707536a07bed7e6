// Stand-in for the CMS host's metadata model: an element or attribute of an asset's metadata.
package com.sysavio.metadatamanager.model;

import java.util.ArrayList;
import java.util.List;

public class FieldTreeNode {

    private String name;
    private boolean attribute;
    /** Position among the siblings of the same name, counted from 1. */
    private int currentIndex;
    /** The value this node holds, or null when it holds none. */
    private Field field;
    private List<FieldTreeNode> children = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAttribute() {
        return attribute;
    }

    public void setAttribute(boolean attribute) {
        this.attribute = attribute;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public List<FieldTreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<FieldTreeNode> children) {
        this.children = children;
    }

    public void addChild(FieldTreeNode child) {
        children.add(child);
    }

}
