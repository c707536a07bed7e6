// Stand-in for the CMS host's metadata model: a tree of metadata nodes under one root.
package com.sysavio.metadatamanager.model;

import java.util.ArrayList;
import java.util.List;

public class FieldTree {

    private FieldTreeNode rootElement;

    public FieldTreeNode getRootElement() {
        return rootElement;
    }

    public void setRootElement(FieldTreeNode rootElement) {
        this.rootElement = rootElement;
    }

    /** The fields of the nodes in document order, each node before its children; nodes without a field are skipped. */
    public List<Field> depthFirstTraversal() {
        List<Field> fields = new ArrayList<>();
        collect(rootElement, fields);
        return fields;
    }

    private static void collect(FieldTreeNode node, List<Field> fields) {
        if (node.getField() != null) {
            fields.add(node.getField());
        }
        for (FieldTreeNode child : node.getChildren()) {
            collect(child, fields);
        }
    }

}
