package bsp.eclair.collectapples.levels;

/**
 * Класс настройки уровня easy.
 */
public class LevelEasy extends LevelAbstract {

    /**
     * Конструктор
     */
    public LevelEasy() {
        // тип уровня [0..3]
        mType = 0;
        // задержка добавления новых яблок
        mAddApplesSleepTime = 3000;
        // скорость падения яблок
        mSpeedY = 2;
    }

}
