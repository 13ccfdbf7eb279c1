package com.nokia.phone.tool.ncf.core.product.data.productdata;

import java.util.List;

/**
 * Startup data of a product: home folder, startup type and the executables.
 */
public interface StartupListType {


    String getProductHome();

    void setProductHome(String value);


    /**
     * Stored as given; Product picks the executable by list, Java first, not by this value.
     */
    String getStartupType();

    void setStartupType(String value);


    /**
     * Gets the live list of {@link Executable} entries.
     */
    List getExecutableType();


    /**
     * Gets the live list of {@link JavaExecutable} entries.
     */
    List getJavaExecutableType();

}
