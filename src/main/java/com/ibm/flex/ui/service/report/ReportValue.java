/*
 * Carries one report to the client as four strings: its name, URL, description and category. They
 * are filled either all at once by the four-argument constructor, or one by one through the
 * setters after the no-argument constructor. ReportsTest checks all four values on what
 * reportService's getAvailableReports returns.
 */
package com.ibm.flex.ui.service.report;

/**
 * A report offered to the client: its name, the URL that shows it, its description and category.
 */
public class ReportValue
{
    private String name;
    private String url;
    private String description;
    private String category;

    /**
     * Leaves every field null until a setter fills it.
     */
    public ReportValue()
    {
    }

    public ReportValue(final String name, final String url, final String description, final String category)
    {
        this.name = name;
        this.url = url;
        this.description = description;
        this.category = category;
    }

    public String getName()
    {
        return name;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(final String url)
    {
        this.url = url;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(final String description)
    {
        this.description = description;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(final String category)
    {
        this.category = category;
    }
}
