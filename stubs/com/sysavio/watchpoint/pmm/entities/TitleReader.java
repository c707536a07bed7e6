// Stand-in for the CMS host: reads a title's package of assets from XML, the way the host holds its metadata.
package com.sysavio.watchpoint.pmm.entities;

import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldTreeNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads {@code <Asset type="PACKAGE">} documents. An {@code <Asset>} element directly inside an asset's
 * element is a child asset; every other attribute and element becomes a metadata node, and an attribute
 * or an element without child elements carries a Field whose ttvXPath is the path of names from its asset.
 */
public final class TitleReader {

    private static final String ASSET = "Asset";
    private static final String TYPE = "type";

    private TitleReader() {
    }

    public static Title read(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        return new Title(readAsset(root));
    }

    private static Asset readAsset(Element element) {
        Asset asset = new Asset(element.getAttribute(TYPE));
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(ASSET)) {
                asset.getChildren().add(readAsset((Element) child));
            }
        }
        asset.getNodes().addAll(readNodes(element, "", true));
        return asset;
    }

    /** The attributes and child elements of an element as nodes; of an asset's, its type and child assets are left out. */
    private static List<FieldTreeNode> readNodes(Element element, String path, boolean isAsset) {
        List<FieldTreeNode> nodes = new ArrayList<>();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            if (!(isAsset && attribute.getNodeName().equals(TYPE))) {
                FieldTreeNode node = new FieldTreeNode();
                node.setName(attribute.getNodeName());
                node.setAttribute(true);
                node.setCurrentIndex(1);
                node.setField(new Field(path + "/@" + attribute.getNodeName(), attribute.getNodeValue()));
                nodes.add(node);
            }
        }
        Map<String, Integer> counts = new HashMap<>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE || (isAsset && child.getNodeName().equals(ASSET))) {
                continue;
            }
            String name = child.getNodeName();
            FieldTreeNode node = new FieldTreeNode();
            node.setName(name);
            node.setCurrentIndex(counts.merge(name, 1, Integer::sum));
            node.setChildren(readNodes((Element) child, path + "/" + name, false));
            if (((Element) child).getElementsByTagName("*").getLength() == 0) {
                node.setField(new Field(path + "/" + name, child.getTextContent()));
            }
            nodes.add(node);
        }
        return nodes;
    }

}
