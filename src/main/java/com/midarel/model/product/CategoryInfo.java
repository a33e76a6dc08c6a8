/*
 * Recursive bean for a category tree: each node holds id, name, code and path strings and a list
 * of child nodes of the same type, so one root object carries the whole tree.
 */
package com.midarel.model.product;

import java.util.ArrayList;

/**
 * A category tree node; list holds its children.
 */
public class CategoryInfo {

    private String id;
    private String name;
    private String cateCode;
    private String catePath;
    /**
     * Null until set, so code walking the tree must check it before iterating a node's children.
     */
    private ArrayList<CategoryInfo> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getCatePath() {
        return catePath;
    }

    public void setCatePath(String catePath) {
        this.catePath = catePath;
    }

    public ArrayList<CategoryInfo> getList() {
        return list;
    }

    public void setList(ArrayList<CategoryInfo> list) {
        this.list = list;
    }
}
