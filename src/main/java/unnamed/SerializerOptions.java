package unnamed;

/**
 * Serializer options: option flags plus line width, newline, indent and indentation level.
 */
public final
class SerializerOptions extends OptionFlags{

    /**
     * Defaults: 2048 columns, "\n" newlines, two-space indent, level 0, keys not sorted.
     */
    public int lineWidth=2048;
    public String newLine="\n";
    public String indent="  ";
    public int indentLevel=0;
    public boolean keysSorted=false;

    public
    SerializerOptions(){
    }

    /**
     * Flags go to OptionFlags, whose constructor may reject them with OptionsException.
     */
    public
    SerializerOptions(int flags) throws OptionsException{
        super(flags);
    }

    /**
     * Returns the line width.
     */
    public
    int getLineWidth(){
        return this.lineWidth;
    }

    public
    boolean isKeysSorted(){
        return this.keysSorted;
    }

    /**
     * Returns the current indentation level.
     */
    public
    int getIndentLevel(){
        return this.indentLevel;
    }

    /**
     * Returns true if the low two option bits select UTF-16BE.
     */
    public
    boolean isUtf16BigEndian(){
        // Only the low two bits count: 2 selects UTF-16BE and 3 selects UTF-16LE. For example,
        // options 6 gives 6 & 3 = 2.
        return (this.getOptions() & 3)==2;
    }

    /**
     * Returns true if the low two option bits select UTF-16LE.
     */
    public
    boolean isUtf16LittleEndian(){
        return (this.getOptions() & 3)==3;
    }

    /**
     * Returns the name of the encoding selected by the options.
     * <ul>
     *   <li>UTF-16 big endian - "UTF-16BE"
     *   <li>UTF-16 little endian - "UTF-16LE"
     *   <li>default - "UTF-8"
     * </ul>
     */
    public
    String getEncodingName(){
        // Low bits of 0 or 1 fall through to UTF-8; the two UTF-16 checks cannot both hold.
        if(this.isUtf16BigEndian()){
            return "UTF-16BE";
        }else if(this.isUtf16LittleEndian()){
            return "UTF-16LE";
        }else{
            return "UTF-8";
        }
    }

    public
    boolean hasFlag512(){
        return this.hasOption(512);
    }

    public
    boolean hasFlag256(){
        return this.hasOption(256);
    }

    /**
     * Returns the indent string. The default value is two space characters.
     */
    public
    String getIndent(){
        return this.indent;
    }

    /**
     * Returns the newline string. The default value is {@code "\n"} (newline only).
     */
    public
    String getNewLine(){
        return this.newLine;
    }

    public
    boolean hasFlag16(){
        return this.hasOption(16);
    }

    public
    boolean hasFlag4096(){
        return this.hasOption(4096);
    }

    public
    boolean hasFlag32(){
        return this.hasOption(32);
    }

    public
    boolean hasFlag8192(){
        return this.hasOption(8192);
    }

    public
    boolean hasFlag128(){
        return this.hasOption(128);
    }

    /**
     * Sets the current indentation level.
     */
    public
    SerializerOptions setIndentLevel(int indentLevel){
        // Setters return this so calls can be chained.
        this.indentLevel=indentLevel;
        return this;
    }

    /**
     * Sets the indent string.
     */
    public
    SerializerOptions setIndent(String indent){
        this.indent=indent;
        return this;
    }

    /**
     * Sets the newline string.
     */
    public
    SerializerOptions setNewLine(String newLine){
        this.newLine=newLine;
        return this;
    }

    /**
     * Sets the line width.
     */
    public
    SerializerOptions setLineWidth(int lineWidth){
        this.lineWidth=lineWidth;
        return this;
    }

    /**
     * Turns option bit 16 on or off.
     */
    public
    SerializerOptions setFlag16(boolean value){
        this.setOption(16,value);
        return this;
    }

    /**
     * Turns option bit 64 on or off.
     */
    public
    SerializerOptions setFlag64(boolean value){
        this.setOption(64,value);
        return this;
    }

    @Override
    public
    Object clone(){
        try{
            // Copies the flags, indent level, indent, newline, line width and keysSorted.
            SerializerOptions copy=new SerializerOptions(this.getOptions());
            copy.keysSorted=this.keysSorted;
            copy.setIndentLevel(this.indentLevel);
            copy.setIndent(this.indent);
            copy.setNewLine(this.newLine);
            copy.setLineWidth(this.lineWidth);
            return copy;
        }catch(OptionsException ignored){
            // The clone is null if the flags cannot be rebuilt.
            return null;
        }
    }

    @Override
    public
    int getTypeCode(){
        // Fixed type code for this options class.
        return 13168;
    }
}
