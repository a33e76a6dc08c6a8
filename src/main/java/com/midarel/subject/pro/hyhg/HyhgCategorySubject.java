/*
 * Plain data holder for category groups, where each group has an id, a name and its own list of
 * CategoryInfo.
 */
package com.midarel.subject.pro.hyhg;

import com.midarel.model.product.CategoryInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Walan category groups; each group holds its categories.
 */
public class HyhgCategorySubject {

    /**
     * Stays null until setList is called.
     */
    private List<CategoryGroup> list;

    public List<CategoryGroup> getList() {
        return list;
    }

    public void setList(List<CategoryGroup> list) {
        this.list = list;
    }

    public static class CategoryGroup {

        private String id;
        private String name;
        /**
         * Each group's categories; this list is also null until it is set.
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

        public ArrayList<CategoryInfo> getList() {
            return list;
        }

        public void setList(ArrayList<CategoryInfo> list) {
            this.list = list;
        }
    }
}
