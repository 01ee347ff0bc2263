package com.cyvevex.utils.response;

/**
* Represents the response of the library version command
*/
public class RespGetLibraryVersion {

    
    /**
    * The private constructor is not accessible for the outside world.
    */
    private RespGetLibraryVersion() {
        // All three values stay null unless the parameterised constructor is used.
        this.m_LibraryVersion = null;
        this.m_LibraryBitness = null;
        this.m_LibraryType = null;
    }

    /**
    * The constructor used to initialize the response content.
    * @param _libraryVersion Library Version
    * @param _libraryBitness Library Bitness
    * @param _libraryType Library Type
    */
    private RespGetLibraryVersion(final String _libraryVersion, final String _libraryBitness, 
                          final String _libraryType) {
        // The values are kept as the strings given, and none is parsed or checked.
        this.m_LibraryVersion = _libraryVersion;
        this.m_LibraryBitness = _libraryBitness;
        this.m_LibraryType = _libraryType;
    }


    /**
    * @return Retrieve the library version
    */
    public String getLibraryVersion() {
        return m_LibraryVersion;
    }
    
    /**
    * @return Retrieve the bitness of the library
    */
    public String getLibraryBitness() {
        return m_LibraryBitness;
    }

    /**
    * @return Retrieve the library type
    */
    public String getLibraryType() {
        return m_LibraryType;
    }


    private String m_LibraryVersion;
    private String m_LibraryBitness;
    private String m_LibraryType;
}
