package com.lantalia.seventeentiga;

/**
 * One track of the list: its title and its number in putarLagu (1 to 21).
 */
public class DataModel {
    public String name;
    public int id_;

    public DataModel(String name, int id_) {
        this.name = name;
        this.id_ = id_;
    }
}
