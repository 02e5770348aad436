/*
 * Binds BaseDao to PdfDocument, so construction resolves the Dao for that entity.
 */
package com.mirilix.arabadvisorsgroup.database;

import com.mirilix.arabadvisorsgroup.entities.PdfDocument;

import java.sql.SQLException;

public class PdfReportDao extends BaseDao<PdfDocument> {
    /* Constructors */
    public PdfReportDao() throws SQLException {
        super();
    }
}
