/*
 * Contract for entity data access in which FileData name/text lists carry column filters and new
 * column values; BaseDao implements every operation through ORMLite.
 */
package com.mirilix.arabadvisorsgroup.database;

import com.mirilix.arabadvisorsgroup.entities.FileData;

import java.sql.SQLException;
import java.util.ArrayList;

public interface GenericDao<TEntity> {
    ArrayList<TEntity> findAll() throws SQLException;

    ArrayList<TEntity> query(ArrayList<FileData> whereArguments) throws SQLException;

    void create(TEntity entity) throws SQLException;

    void update(ArrayList<FileData> whereArguments, ArrayList<FileData> updatedArguments) throws SQLException;

    void deleteAll() throws SQLException;

    void delete(TEntity entity) throws SQLException;
}
