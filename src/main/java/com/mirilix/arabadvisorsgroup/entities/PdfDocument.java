/*
 * ORMLite maps this class to the "pdfs" table, keeping one stored PDF and its name and date per
 * row. Because the report id is the primary key, a table holds at most one PDF per report, and
 * saving under an existing id targets that same row. Setters fill the fields before a save, and
 * getters read them back after a query.
 */
package com.mirilix.arabadvisorsgroup.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pdfs")
public class PdfDocument extends Entity {

    /**
     * Stored as plain strings in both columns, so any date format or ordering is up to whoever
     * sets them.
     */
    @DatabaseField(columnName = "pdf_name")
    private String pdfName;
    @DatabaseField(columnName = "pdf_date")
    private String pdfDate;
    /**
     * BYTE_ARRAY with LONGBLOB stores the whole PDF in the row, so reading a row loads all its
     * bytes.
     */
    @DatabaseField(columnName = "pdf_file", columnDefinition = "LONGBLOB", dataType = DataType.BYTE_ARRAY)
    private byte[] pdfFile;
    /**
     * The row's id, so a document can be deleted by its report.
     */
    @DatabaseField(columnName = "report_id", id = true)
    private String reportId;

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public void setPdfFile(byte[] pdfFile) {
        this.pdfFile = pdfFile;
    }

    public String getPdfDate() {
        return pdfDate;
    }

    public void setPdfDate(String pdfDate) {
        this.pdfDate = pdfDate;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public byte[] getPdfFile() {
        return pdfFile;
    }

    public String getReportId() {
        return reportId;
    }
}
