/*
 * Collects five nullable Boolean flags through setters that return this, so calls can be chained.
 * The build method then hands the builder itself to a new ResultFlags.
 */
package mlkit.encoders;

/**
 * Builder class for creating ResultFlags
 * Manages nullable Boolean flags before building final ResultFlags
 */
public final class BooleanFlags
{
    /**
     * Each flag stays null until its setter is called with a value, so null means not set rather
     * than false.
     */
    public Boolean first;
    public Boolean second;
    public Boolean third;
    public Boolean fourth;
    public Boolean fifth;

    // Getters
    public static Boolean getSecond(BooleanFlags flags)
    {
        return flags.second;
    }

    public static Boolean getFirst(BooleanFlags flags)
    {
        return flags.first;
    }

    public static Boolean getThird(BooleanFlags flags)
    {
        return flags.third;
    }

    public static Boolean getFifth(BooleanFlags flags)
    {
        return flags.fifth;
    }

    public static Boolean getFourth(BooleanFlags flags)
    {
        return flags.fourth;
    }

    // Setters (return this for fluent API)
    public BooleanFlags setFirst(Boolean first)
    {
        this.first = first;
        return this;
    }

    public BooleanFlags setSecond(Boolean second)
    {
        this.second = second;
        return this;
    }

    public BooleanFlags setThird(Boolean third)
    {
        this.third = third;
        return this;
    }

    public BooleanFlags setFourth(Boolean fourth)
    {
        this.fourth = fourth;
        return this;
    }

    public BooleanFlags setFifth(Boolean fifth)
    {
        this.fifth = fifth;
        return this;
    }

    // Build the final ResultFlags
    public ResultFlags build()
    {
        // Passes this builder and a null second argument, and every call creates a new
        // ResultFlags.
        return new ResultFlags(this, null);
    }

}
