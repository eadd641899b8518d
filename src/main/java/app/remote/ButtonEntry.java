package app.remote;

/**
 * One button of a control: its function code (codFuncao), its name and its raw IR code.
 */
public class ButtonEntry {
    private int code;
    private String name;
    private String raw;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLabel() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    /** Two entries are equal when they have the same function code and raw code. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ButtonEntry)) {
            return false;
        }
        ButtonEntry entry = (ButtonEntry) other;
        return code == entry.code && java.util.Objects.equals(raw, entry.raw);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(code, raw);
    }
}
