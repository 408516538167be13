/*
 * Holds a nested tree of card data: a status code, a list of groups, and in each group its cards
 * and the relations between them. Every type here only stores and returns values through getters
 * and setters with no checks, so any field not set stays at its default of 0 or null.
 */
package com.app.hunzhi.model.bean;

import java.util.List;

/**
 * Top-level holder; nothing ties a status value to whether cardMapVOs is filled.
 */
public class ARCards {
    private int status;
    private List<CardMapVOS> cardMapVOs;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it show up
     * here; null until set.
     */
    public List<CardMapVOS> getCardMapVOs() {
        return cardMapVOs;
    }

    public void setCardMapVOs(List<CardMapVOS> cardMapVOs) {
        this.cardMapVOs = cardMapVOs;
    }


    /**
     * One group of cards with its own lockStatus plus two lists, cardVOS for the cards and
     * relationVOS for links between them. The group's lockStatus is kept apart from the lockStatus
     * of each card and relation, so setting one does not change the others.
     */
    public static class CardMapVOS {
        private int lockStatus;
        private List<CardVOS> cardVOS;
        private List<RelationVOS> relationVOS;

        public int getLockStatus() {
            return lockStatus;
        }

        public void setLockStatus(int lockStatus) {
            this.lockStatus = lockStatus;
        }

        public List<CardVOS> getCardVOS() {
            return cardVOS;
        }

        public void setCardVOS(List<CardVOS> cardVOS) {
            this.cardVOS = cardVOS;
        }

        public List<RelationVOS> getRelationVOS() {
            return relationVOS;
        }

        public void setRelationVOS(List<RelationVOS> relationVOS) {
            this.relationVOS = relationVOS;
        }

        /**
         * One card with an int id, its name, several image address strings and its own core and
         * lockStatus ints.
         */
        public static class CardVOS {
            private int id;
            private String imageUrl;
            /**
             * Typed as Object, so it holds whatever value was assigned; a caller needs an
             * instanceof check before casting it to a concrete type.
             */
            private Object memoUrl;
            private int core;
            private int lockStatus;
            private String frontImageUrl;
            private String backImageUrl;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public Object getMemoUrl() {
                return memoUrl;
            }

            public void setMemoUrl(Object memoUrl) {
                this.memoUrl = memoUrl;
            }

            public int getCore() {
                return core;
            }

            public void setCore(int core) {
                this.core = core;
            }

            public int getLockStatus() {
                return lockStatus;
            }

            public void setLockStatus(int lockStatus) {
                this.lockStatus = lockStatus;
            }

            public String getFrontImageUrl() {
                return frontImageUrl;
            }

            public void setFrontImageUrl(String frontImageUrl) {
                this.frontImageUrl = frontImageUrl;
            }

            public String getBackImageUrl() {
                return backImageUrl;
            }

            public void setBackImageUrl(String backImageUrl) {
                this.backImageUrl = backImageUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * A link between two cards given by parentCardId and childCaredId plus a relation string;
         * nothing here checks that either id matches a card in the group's cardVOS list.
         */
        public static class RelationVOS {
            private int parentCardId;
            private int childCaredId;
            private String relation;
            private int lockStatus;

            public int getParentCardId() {
                return parentCardId;
            }

            public void setParentCardId(int parentCardId) {
                this.parentCardId = parentCardId;
            }

            public int getChildCaredId() {
                return childCaredId;
            }

            public void setChildCaredId(int childCaredId) {
                this.childCaredId = childCaredId;
            }

            public String getRelation() {
                return relation;
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }

            public int getLockStatus() {
                return lockStatus;
            }

            public void setLockStatus(int lockStatus) {
                this.lockStatus = lockStatus;
            }
        }
    }

}
