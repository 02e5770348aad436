/*
 * Report PDF storage facade over a PdfReportDao that is created with the repository, which needs
 * the database manager to be ready. updatePdf and findPdfs turn a report id and document fields
 * into FileData lists for the DAO's filter and update calls, while the other methods pass straight
 * through.
 */
package com.mirilix.arabadvisorsgroup.report;

import com.mirilix.arabadvisorsgroup.database.GenericDao;
import com.mirilix.arabadvisorsgroup.database.PdfReportDao;
import com.mirilix.arabadvisorsgroup.entities.FileData;
import com.mirilix.arabadvisorsgroup.entities.PdfDocument;

import java.sql.SQLException;
import java.util.ArrayList;

public class ReportRepository {
    /* Data members */
    private GenericDao<PdfDocument> dao;

    public ReportRepository() throws SQLException {
        this.dao = new PdfReportDao();
    }

    /* Data operations */
    public ArrayList<PdfDocument> getDownloads() throws SQLException {
        return this.dao.findAll();
    }

    public void insertPdf(PdfDocument entity) throws SQLException {
        this.dao.create(entity);
    }

    public void updatePdf(String reportId, PdfDocument document) throws SQLException {
        ArrayList<FileData> whereArguments = new ArrayList<>();
        ArrayList<FileData> updatedArguments = new ArrayList<>();

        // A null or empty id adds no filter, so the where clause receives no conditions.
        if (reportId != null && !reportId.equals("")) {
            whereArguments.add(new FileData("report_id", reportId));
        }

        if (document != null) {
            // Keep this order, because the DAO writes the third entry's byte data rather than its
            // text.
            updatedArguments.add(new FileData("pdf_name", document.getPdfName()));
            updatedArguments.add(new FileData("pdf_date", document.getPdfDate()));
            updatedArguments.add(new FileData("pdf_file", document.getPdfFile()));
        }

        this.dao.update(whereArguments, updatedArguments);
    }

    public ArrayList<PdfDocument> findPdfs(PdfDocument document) throws SQLException {
        ArrayList<FileData> whereArguments = new ArrayList<>();
        // document must not be null, since its report id is read directly.
        String id = document.getReportId();
        if (id != null && !id.equals("")) {
            whereArguments.add(new FileData("report_id", id));
        }

        return this.dao.query(whereArguments);
    }

    /**
     * Empties the whole PDF table.
     */
    public void clearAll() throws SQLException {
        this.dao.deleteAll();
    }

    public void deleteDocument(PdfDocument document) throws SQLException {
        // The document needs its id set for the row to be found.
        this.dao.delete(document);
    }
}
