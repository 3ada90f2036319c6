/*
 * Defines the search types, each carrying a fixed int code, and maps codes back to types.
 */
package com.jh.searchinterface.contants;

public class SearchEnum {

    /**
     * 检索的类型：如商城，库
     */
    public enum SearchType{
        Mall(0), Market(1), Library(2), UnAvailable(-1);

        private int value;
        SearchType(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }

        /**
         * Adds an int lookup beside the built-in name lookup, and it never throws: 0, 1 and 2 give
         * Mall, Market and Library, and any other code, such as 5 or -1, gives UnAvailable.
         */
        public static SearchType valueOf(int value){
            SearchType searchType;
            switch (value){
                case 0:
                    searchType = Mall;
                    break;
                case 1:
                    searchType = Market;
                    break;
                case 2:
                    searchType = Library;
                    break;
                default:
                    searchType = UnAvailable;
                    break;
            }
            return searchType;
        }
    }
}
