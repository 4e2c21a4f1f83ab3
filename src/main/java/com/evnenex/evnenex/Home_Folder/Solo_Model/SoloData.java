/*
 * Holds a message string and an array of SoloProducts through plain getters and setters; both stay
 * null until set.
 */
package com.evnenex.evnenex.Home_Folder.Solo_Model;

public class SoloData
{
    private String message;

    private SoloProducts[] products;

    public String getMessage ()
    {
        return message;
    }

    public SoloProducts[] getProducts ()
    {
        return products;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public void setProducts (SoloProducts[] products)
    {
        this.products = products;
    }

    @Override
    public String toString()
    {
        // The array is concatenated directly, so it prints as its type-and-hash text, not its
        // elements.
        return "ClassPojo [message = "+message+", products = "+products+"]";
    }
}
