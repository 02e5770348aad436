/*
 * Generic ORMLite data access base in which each concrete subclass fixes the entity type, and the
 * constructor looks up the matching Dao through the application's DatabaseManager helper. query
 * and update turn lists of FileData name/text pairs into equality conditions joined with AND, so
 * every listed column must match. DatabaseManager.initDatabase must have run before a subclass is
 * constructed, because the helper it creates is what supplies the Dao.
 */
package com.mirilix.arabadvisorsgroup.database;

import com.mirilix.arabadvisorsgroup.common.MyApplication;
import com.mirilix.arabadvisorsgroup.common.utils.Logger;
import com.mirilix.arabadvisorsgroup.entities.FileData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;

public abstract class BaseDao<TEntity> implements GenericDao<TEntity> {
    /* Data members */
    protected Dao<TEntity, Integer> dao;

    /* Constructors */
    public BaseDao() throws SQLException {
        this.initDao();
    }

    private void initDao() throws SQLException {
        DatabaseManager databaseManager = MyApplication.getInstance().getDatabaseManager();

        // The dao is set only when a manager exists; otherwise it stays null.
        if (databaseManager != null) {
            this.dao = databaseManager.getHelper().getDao(getEntityClass());
        }
    }

    // Resolves the entity class from the generic type argument of the concrete subclass
    private Class<TEntity> getEntityClass() {
        // Expects a direct subclass such as PdfReportDao extends BaseDao<PdfDocument>, where
        // argument index 0 yields PdfDocument.
        return (Class<TEntity>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /* Operations */
    @Override
    public ArrayList<TEntity> findAll() throws SQLException {
        return (ArrayList<TEntity>) this.dao.queryForAll();
    }

    @Override
    public ArrayList<TEntity> query(ArrayList<FileData> whereArguments) throws SQLException {
        // Query
        int size = whereArguments.size();
        QueryBuilder<TEntity, Integer> qb = this.dao.queryBuilder();
        Where<TEntity, Integer> where = qb.where();
        // Each pair adds column = value, and and() is placed between pairs but not after the last
        // one, so two pairs give a = x AND b = y.
        for (int i = 0; i < whereArguments.size(); i++) {
            Logger.debug(whereArguments.get(i).getName() + " .... " + whereArguments.get(i).getText());
            where = where.eq(whereArguments.get(i).getName(), whereArguments.get(i).getText());
            if (i < size - 1) {
                where.and();
            }
        }
        PreparedQuery<TEntity> preparedQuery = qb.prepare();
        // Logs the generated SQL text so the filter can be checked.
        Logger.debug("" + preparedQuery.getStatement());

        return (ArrayList<TEntity>) this.dao.query(preparedQuery);
    }

    @Override
    public void create(TEntity entity) throws SQLException {
        this.dao.create(entity);
        Logger.info("----------------- Creating Record in " + entity.toString() + " -----------------");
    }

    @Override
    public void update(ArrayList<FileData> whereArguments, ArrayList<FileData> updatedArguments) throws SQLException {
        // Query
        int size = whereArguments.size();
        UpdateBuilder<TEntity, Integer> qb = this.dao.updateBuilder();
        Where<TEntity, Integer> where = qb.where();
        // Builds the same AND-joined equality filter as query; ReportRepository passes at most one
        // report_id pair.
        for (int i = 0; i < whereArguments.size(); i++) {
            Logger.debug(whereArguments.get(i).getName() + " .... " + whereArguments.get(i).getText());
            where = where.eq(whereArguments.get(i).getName(), whereArguments.get(i).getText());
            if (i < size - 1) {
                where.and();
            }
        }


        // Update rules
        for (int j = 0; j < updatedArguments.size(); j++) {
            // The caller fixes the position. ReportRepository.updatePdf puts pdf_file third and fills
            // it with the raw bytes.
            if (j != 2) {
                // Every position other than the third takes the FileData text value.
                qb.updateColumnValue(updatedArguments.get(j).getName(), updatedArguments.get(j).getText());
            }
            else {
                // The third column is a blob, so its raw data is used instead of the text value
                qb.updateColumnValue(updatedArguments.get(j).getName(), updatedArguments.get(j).getData());
            }
        }

        // The prepared statement writes the new values to every row that matches the filter.
        PreparedUpdate<TEntity> preparedUpdate = qb.prepare();
        this.dao.update(preparedUpdate);
    }

    /**
     * Removes every row of the entity's table, because the delete builder gets no where clause.
     */
    @Override
    public void deleteAll() throws SQLException {
        // delete all
        this.dao.deleteBuilder().delete();
    }

    @Override
    public void delete(TEntity entity) throws SQLException {
        // ORMLite matches the row to delete by the entity's id field.
        this.dao.delete(entity);
    }
}
