// Stand-in for the CMS host: an asset of a title's package, with its metadata nodes and child assets.
package com.sysavio.watchpoint.pmm.entities;

import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldTree;
import com.sysavio.metadatamanager.model.FieldTreeNode;

import java.util.ArrayList;
import java.util.List;

public class Asset {

    private final String type;
    /** The top metadata nodes: the asset's own attributes and elements. */
    private final List<FieldTreeNode> nodes = new ArrayList<>();
    private final List<Asset> children = new ArrayList<>();

    public Asset(String type) {
        this.type = type;
    }

    public List<FieldTreeNode> getNodes() {
        return nodes;
    }

    public List<Asset> getChildren() {
        return children;
    }

    /**
     * For each asset reached by the path of asset types, one tree rooted at each of its top nodes
     * named by the xpath's first step ("Fields" for "/Fields/Sources/Source", "@assetId" for an attribute).
     */
    public List<FieldTree> getFieldTreeForXpath(List<String> assetTypes, String xpath) {
        String firstStep = xpath.split("/")[1];
        List<FieldTree> trees = new ArrayList<>();
        for (Asset asset : reach(assetTypes)) {
            for (FieldTreeNode node : asset.nodes) {
                if (((node.isAttribute() ? "@" : "") + node.getName()).equals(firstStep)) {
                    FieldTree tree = new FieldTree();
                    tree.setRootElement(node);
                    trees.add(tree);
                }
            }
        }
        return trees;
    }

    /** The fields of the assets reached by the path of asset types whose ttvXPath equals the xpath. */
    public List<Field> getAllFieldsForXpath(List<String> assetTypes, String xpath) {
        List<Field> fields = new ArrayList<>();
        for (FieldTree tree : getFieldTreeForXpath(assetTypes, xpath)) {
            for (Field field : tree.depthFirstTraversal()) {
                if (field.getTtvXPath().equals(xpath)) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** ["PACKAGE","TITLE"]: this asset if it is a PACKAGE, then its children of type TITLE. */
    private List<Asset> reach(List<String> assetTypes) {
        List<Asset> reached = new ArrayList<>();
        if (type.equals(assetTypes.get(0))) {
            reached.add(this);
        }
        for (String childType : assetTypes.subList(1, assetTypes.size())) {
            List<Asset> next = new ArrayList<>();
            for (Asset asset : reached) {
                for (Asset child : asset.children) {
                    if (child.type.equals(childType)) {
                        next.add(child);
                    }
                }
            }
            reached = next;
        }
        return reached;
    }

}
