package com.sysavio.cms.rules.custom.validation;

import com.sysavio.metadatamanager.model.FieldTree;
import com.sysavio.metadatamanager.model.FieldTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This helper class can only handle breaking out fields that occur in a nodeset in the format
 * of <aNode><bNode></bNode></aNode><aNode><dNode></dNode></aNode><aNode><cNode></cNode></aNode>
 * where each aNode, bNode, dNode, and cNode have no children of the same name.
 *
 *
 */
public class FieldTreeHelper {

    public final static String LAST_NAME = "/Fields/Sources/Source/Contact/LastName";
    public final static String FIRST_NAME = "/Fields/Sources/Source/Contact/FirstName";
    public final static String ROLE_NAME = "/Fields/Sources/Source/Role/Name";
    public final static String SOURCE = "/Fields/Sources/Source";
    public final static String PRODUCER = "PRODUCER";
    public final static String DIRECTOR = "DIRECTOR";
    public final static String ACTOR = "ACTOR";


    private FieldTreeHelper() {
    }

    /**
     * If you hand in a list of field trees and an xpath, you'll get back one field tree for each
     * node matching the supplied xpath.
     *
     * @param fieldTrees the field trees to split
     * @param xpath the xpath of the nodes to split on
     * @return one field tree per matching node
     */
    public static List<FieldTree> breakApartFieldTree(List<FieldTree> fieldTrees, String xpath) {
        // "/Fields/Sources/Source" splits to ["", "Fields", "Sources", "Source"]. Dropping the
        // empty token leaves the root's name first, so the xpath must start with a slash.
        List<String> xpathTokens = Arrays.asList(xpath.split("/"));
        xpathTokens = xpathTokens.subList(1, xpathTokens.size());
        List<FieldTree> trees = new ArrayList<>();

        for (FieldTree tree : fieldTrees) {
            // Starts at position 1 because the root element stands for the first token and is
            // never compared against it.
            List<FieldTreeNode> newTreeNodes = breakApartFieldTreeHelper(tree.getRootElement().getChildren(),
                    xpathTokens, 1);

            for (FieldTreeNode node : newTreeNodes) {
                // Each match gets a fresh root with the original root's name and a single path
                // down to that match.
                FieldTree splitTree = new FieldTree();
                FieldTreeNode root = new FieldTreeNode();
                root.setName(tree.getRootElement().getName());
                root.addChild(node);
                splitTree.setRootElement(root);
                trees.add(splitTree);
            }

        }

        return trees;
    }

    /**
     * Returns copies of matching nodes, each trimmed to one matching descendant. Nodes whose names
     * differ from the token are dropped.
     */
    private static List<FieldTreeNode> breakApartFieldTreeHelper(List<FieldTreeNode> nodes, List<String> xpathTokens, int pos) {

        List<FieldTreeNode> result = new ArrayList<>();

        for (FieldTreeNode node : nodes) {
            String xpathToken = xpathTokens.get(pos);
            // An "@name" token matches an attribute node called "name".
            if (node.isAttribute() && xpathToken.startsWith("@")) {
                xpathToken = xpathToken.substring(1);
            }
            // More tokens remain, so one copy of this node is made per match found below it.
            if (node.getName().equals(xpathToken) && xpathTokens.size() > pos + 1) {
                List<FieldTreeNode> childNodes = breakApartFieldTreeHelper(node.getChildren(), xpathTokens, pos + 1);
                for (FieldTreeNode childNode : childNodes) {
                    FieldTreeNode brokenParent = new FieldTreeNode();
                    brokenParent.setAttribute(node.isAttribute());
                    brokenParent.setCurrentIndex(node.getCurrentIndex());
                    brokenParent.setField(node.getField());
                    brokenParent.setName(node.getName());
                    List<FieldTreeNode> newChildList = new ArrayList<>();
                    newChildList.add(childNode);
                    brokenParent.setChildren(newChildList);
                    result.add(brokenParent);
                }
            } else if (node.getName().equals(xpathToken)) {
                result.add(node);
            }
        }

        return result;
    }

}
