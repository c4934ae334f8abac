package geotag.media;

//*************************************************************************
// Класс AppSettingsItem - описание элемента настроек приложения
//*************************************************************************
public class AppSettingsItem {
    //***************************************
    // Переменные класса
    //***************************************

    // Идентификатор
    private int identifier;

    // Наименование
    private String name;

    // Значение настройки
    private String value;

    /**
     * Stays false when the three-argument or no-argument constructor is used.
     */
    private boolean enabled;

    //****************************************************************************
    // Функция getId - геттер для идентификатора
    //    параметры:
    //        нет
    //
    //    результат:
    //        Идентификатор
    //****************************************************************************
    public int getId() {
        return identifier;
    }

    //*****************************************************************************
    // Функция  getName - геттер для поля "наименование"
    //    параметры:
    //        нет
    //
    //    результат:
    //        Наименование
    //*****************************************************************************
    public String getName() {
        return name;
    }

    //*****************************************************************************
    // Функция  getValue - геттер для поля "значение"
    //    параметры:
    //        нет
    //
    //    результат:
    //        значение настройки
    //*****************************************************************************
    public String getValue() {
        return value;
    }

    //*****************************************************************************
    // Функция  isEnabled - геттер для поля "видимость"
    //    параметры:
    //        нет
    //
    //    результат:
    //        настройка включена или нет
    //*****************************************************************************
    public boolean isEnabled() {
        return enabled;
    }
    //*****************************************************************************
    // Функция  setEnabled - сеттер для поля видимости
    //    параметры:
    //        value  новое значение
    //
    //    результат:
    //        нет
    //*****************************************************************************
    public void setEnabled(boolean value) {
        // Only this flag can change after construction; identifier, name and value have no
        // setters.
        enabled = value;
    }
    //*****************************************************************************
    // Функция  toString - строковое представление элемента
    //    параметры:
    //        нет
    //
    //    результат:
    //        строка с наименованием, идентификатором и значением
    //*****************************************************************************
    @Override
    public String toString() {
        // The enabled flag is left out, so two items differing only in it print the same.
        return "AppSettingsItem{" +
                "name = '" + name + '\'' +
                ",id = '" + identifier + '\'' +
                ",value = '" + value + '\'' +
                '}';
    }

    //*****************************************************************************
    // Конструктор класса
    // Входные параметры:
    //        identifier  идентификатор
    //        name  наименование
    //        value  значение
    //*****************************************************************************
    public AppSettingsItem(int identifier, String name, String value) {
        // Leaves enabled at its default of false.
        this.identifier = identifier;
        this.name = name;
        this.value = value;
    }

    //*****************************************************************************
    // Конструктор класса
    // Входные параметры:
    //        identifier  идентификатор
    //        name  наименование
    //        value  значение
    //*****************************************************************************
    public AppSettingsItem(int identifier, String name, String value, boolean enabled) {
        // Same as the three-argument form, with the enabled flag set explicitly.
        this.identifier = identifier;
        this.name = name;
        this.value = value;
        this.enabled = enabled;
    }

    /**
     * Leaves identifier at 0 and name and value null, so callers of getName or getValue must
     * handle null.
     */
    public AppSettingsItem() {

    }

}
